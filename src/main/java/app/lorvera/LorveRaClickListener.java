package app.lorvera;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.local_race.LorveRaActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity;

/**
 * {@link View.OnClickListener} wired into the action widgets on
 * {@link LorveRaActivity}.
 *
 * <p>Dispatch on {@link #position}:
 * <ul>
 *     <li>0 — open the province/city selector for a result,</li>
 *     <li>any other value — reload the race list.</li>
 * </ul>
 */
public final class LorveRaClickListener implements View.OnClickListener {

    public final int position;
    public final LorveRaActivity activity;
    @Override public void onClick(final View view) {
        switch (this.position) {
            case 0: {
                final Intent intent = new Intent(this.activity, SelectProvinceCity1Activity.class);
                this.activity.startActivityForResult(intent, 1);
                break;
            }            default: {
                this.activity.loadRaces(true);
                break;
            }
        }
    }
    public LorveRaClickListener(final LorveRaActivity activity, final int position) {
        super();
        this.position = position;
        this.activity = activity;
    }
}
