/*
 * Kinds of app.util.DispatchTask that nothing in this tree creates (0 guarded run, 1 recorded-video info,
 * 3 app-user search, 4 select-dialog pick, 5 empty response body, 7 list pick), with the imports only
 * they use; their task and host classes exist nowhere. Kept here, out of the build, as R8 merged them.
 */
import android.app.Dialog;
import app.callback.VideoCallback;
import app.dialog.SelectDialog;
import app.dialog.select.SelectItem;
import app.functions.BiCallback;
import app.functions.Callback;
import app.net.HttpCall;
import app.video.PendingVideoTask;
import app.video.VideoInfoTask;
import app.video.VideoPlayerState;
import com.aliyun.svideosdk.transcode.NativeParser;
import com.elvelix.android.ali_video.ui.video_home.SearchAppUserActivity;
import recorder.ui.RecordFinishHelper;
import java.util.LinkedHashMap;
import java.util.Map;
            /**
             * Each kind casts target and payload to the types its helper expects. A mismatched
             * pair throws ClassCastException inside that helper.
             */
            case 0:
                DispatchTask.runGuarded(target, payload);
                break;

            case 1:
                DispatchTask.printVideoInfo(target, payload);
                break;

            case 3:
                DispatchTask.searchAppUsers(target, payload);
                break;

            case 4:
                DispatchTask.notifySelected(target, payload);
                break;

            case 5:
                DispatchTask.failEmptyBody(target, payload);
                break;

            case 7:
                DispatchTask.deliverItem(target, payload);
                break;

    private static void runGuarded(Object target, Object payload) {
        final TaskRunner.Guard guard = ((TaskRunner.Guard) target);
        final Runnable runnable = ((Runnable) payload);

        // The finally releases the guard even when run throws, and the exception still reaches the
        // caller.
        try {
            runnable.run();
        } finally {
            guard.release();
        }

    }

    private static void printVideoInfo(Object target, Object payload) {
        final VideoInfoTask task = ((VideoInfoTask) target);
        final String path = ((String) payload);
        final NativeParser parser = new NativeParser();

        try {
            parser.init(path);
            final Map<String, Object> map = new LinkedHashMap<>();

            // Each value is read by index and parsed. A value that is not a number throws
            // NumberFormatException, which is caught below, so the map is logged only when all
            // seven values parse.
            final int height = Integer.parseInt(parser.getValue(7));
            final int width = Integer.parseInt(parser.getValue(6));
            final int gop = Integer.parseInt(parser.getValue(11));
            final int frameCount = Integer.parseInt(parser.getValue(4));
            final long duration = Long.parseLong(parser.getValue(3));
            final long bitrate = Long.parseLong(parser.getValue(5));
            final long audioDuration = Long.parseLong(parser.getValue(18));

            map.put("path", path);
            map.put("width", width);
            map.put("height", height);
            map.put("videoDuration", duration);
            map.put("audioDuration", audioDuration);
            map.put("gop", gop);

            // Frames are divided by duration and scaled by 1,000,000. For example, 300 frames over
            // a duration of 10,000,000 give 30.0. A zero duration gives Infinity or NaN in float
            // arithmetic instead of throwing.
            final float frameRate = (float) frameCount / duration * 1000.0F * 1000.0F;
            map.put("frameRate", frameRate);

            map.put("bitrate", bitrate);

            Log.i("printVideoInfo", map.toString());
        } catch (final Exception e) {
            Log.e("printVideoInfo", e.getMessage());
        } finally {
            // The parser is released and then disposed whether parsing succeeded or failed.
            parser.release();
            parser.dispose();
        }

        // This part runs after the parse in every case. The finish dialog is dismissed if it is
        // showing, and the loading view is set to state 1.
        final VideoPlayerState state = task.state;
        final RecordFinishHelper finishHelper = state.recordView.finishHelper;
        final Dialog dialog = finishHelper.dialog;
        if (dialog != null && dialog.isShowing()) {
            finishHelper.dialog.dismiss();
        }
        finishHelper.loadingView.setState(1);
        if (state.listener != null) {
            // The reported duration comes from the player, not from the parsed video duration.
            final int videoDuration = state.player.getDuration();
            // Hold the result until later instead of reporting it right away
            if (state.config.deferred) {
                // With config.deferred set, the task, path and duration are kept in pendingTask
                // instead of calling onVideoReady now.
                state.pendingTask = new PendingVideoTask(task, path, videoDuration);
            } else {
                ((VideoCallback) state.listener).onVideoReady(videoDuration, path);
            }
        }

    }

    private static void searchAppUsers(Object target, Object payload) {
        final SearchAppUserActivity activity = ((SearchAppUserActivity) target);
        final EditText inputUserView = ((EditText) payload);
        activity.searchKeyWord = inputUserView.getText().toString();

        final SearchHistoryView historyView = activity.historyView;
        historyView.refreshVisibility();
        // An empty keyword clears the results, refreshes the adapter and sets the list to load
        // state 5 without any request. Any other text calls loadData(true).
        if (TextUtils.isEmpty(activity.searchKeyWord)) {
            activity.searchResults.clear();
            final RecyclerView.Adapter<?> searchAdapter = activity.searchAdapter;
            searchAdapter.notifyDataSetChanged();
            final LoadMoreRecyclerView searchRecyclerView = activity.searchRecyclerView;
            searchRecyclerView.setLoadFinish(5);
        }
        else {
            activity.loadData(true);
        }

    }

    private static void notifySelected(Object target, Object payload) {
        final SelectDialog dialog = ((SelectDialog) target);
        final SelectDialog.Item data = ((SelectDialog.Item) payload);

        final Callback callback = dialog.onSelect;
        // A dialog without an onSelect callback drops the pick.
        if (callback != null) {
            callback.invoke(data);
        }

    }

    private static void failEmptyBody(Object target, Object payload) {
        final BiCallback callback = ((BiCallback) target);
        final HttpCall call = ((HttpCall) payload);

        // The call is reported as failed with an IOException whose message is "responseBody ==
        // null".
        callback.invoke(call, new IOException("responseBody == null"));
    }

    private static void deliverItem(Object target, Object payload) {
        final Callback callback = ((Callback) target);
        final SelectItem data = ((SelectItem) payload);

        // The picked item goes straight to the callback with no null check on either value.
        callback.invoke(data);
    }

