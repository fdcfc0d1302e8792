/*
 * Kind 13 of app.ui.actions.ClickHandler: hands a Context to app.display.ContextUtils.open, a class that exists
 * nowhere in this tree and whose job no caller or comment tells. Nothing creates this kind. Kept here, out of the
 * build.
 */
import app.display.ContextUtils;
            case 13: onClick((Context) target, v); return;
    private void onClick(Context context, View v) {
        ContextUtils.open(context);
    }

