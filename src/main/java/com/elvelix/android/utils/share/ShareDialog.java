/*
 * Dialog pinned to the bottom of the screen at full width, offering two WeChat share targets, chat
 * and timeline, in a two-column grid. The constructor builds shareText from the non-empty title,
 * description and link, then inflates the layout and sets up the grid. Item clicks go to
 * ActionClickListener with the view holder. loadThumbnailAndShare gets a thumbnail, either from
 * imageUrl through Glide or from a resource icon, and always ends in shareWithThumbnail, which
 * calls WeChatShare with the scene matching isSession.
 */
package com.elvelix.android.utils.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.display.Dimens;

import app.order.DispatchClickListener;

import app.ui.vip.ActionClickListener;

import java.util.ArrayList;

import app.util.ToastUtils;

public final class ShareDialog extends Dialog {
    public final Context context;
    public final LayoutInflater inflater;
    public final String title;
    public final String description;
    public final String link;
    public final String imageUrl;
    /**
     * Resource decoded as the thumbnail when imageUrl is empty; 0 means the share is sent with no
     * thumbnail.
     */
    public int fallbackIcon = R.mipmap.ic_launcher;
    /**
     * Null when title, description and link are all empty. Otherwise it holds the non-empty parts
     * joined by newlines, so title "A" and link "L" give A, a newline, then L.
     */
    public String shareText;

    /**
     * 分享方式项
     */
    public final ArrayList<ShareItem> shareItems = new ArrayList<>();

    /**
     * 微信好友分享项
     */
    public final static ShareItem wechatItem = new ShareItem(1, R.drawable.icon_share_weixin, DreamApp.getLocalizedString(R.string.wechat));

    /**
     * 朋友圈分享项
     */
    public final static ShareItem friendCircleItem = new ShareItem(2, R.drawable.icon_share_pengyouquan, DreamApp.getLocalizedString(R.string.friend_circle));

    public ShareDialog(Context context, String title, String description,
                       String link, String imageUrl) {
        super(context, R.style.DreamDialogStyle);
        this.context = context;
        this.title = title;
        this.description = description;
        this.link = link;
        this.imageUrl = imageUrl;
        inflater = LayoutInflater.from(context);
        if (!ToastUtils.isEmpty(title)) {
            shareText = title;
        }
        if (!ToastUtils.isEmpty(description)) {
            // Starting from an empty string avoids appending to null, which would put the text
            // "null" in front.
            if (!ToastUtils.isEmpty(shareText)) {
                shareText += "\n";
            } else {
                shareText = "";
            }
            shareText += description;
        }
        if (!ToastUtils.isEmpty(link)) {
            if (!ToastUtils.isEmpty(shareText)) {
                shareText += "\n";
            } else {
                shareText = "";
            }
            shareText += link;
        }
        setContentView(R.layout.dialog_share);
        findViewById(R.id.cancel).setOnClickListener(new DispatchClickListener(21,this));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // ShareAdapter's constructor fills shareItems, and one adapter is created per dialog, so
        // the grid holds the two WeChat items.
        recyclerView.setAdapter(new ShareAdapter());
        Window win = getWindow();
        // The window attributes are applied after setContentView so the dialog spans the screen
        // width, sits at the bottom and is as tall as its content.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        System.currentTimeMillis();
    }

    /**
     * Static and takes the dialog explicitly. isSession true shares to a chat, and false to the
     * timeline.
     */
    public static void loadThumbnailAndShare(ShareDialog dialog, boolean isSession) {
        String imageUrl = dialog.imageUrl;
        if (ToastUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = null;
            int resId = dialog.fallbackIcon;
            // A null bitmap is passed straight through, and WeChatShare then sends no thumbnail
            // data.
            if (resId != 0) {
                bitmap = BitmapFactory.decodeResource(dialog.getContext().getResources(), resId);
            }
            dialog.shareWithThumbnail(bitmap, isSession);
            return;
        }
        // The image is requested at 50dp square with center-inside scaling.
        int SIZE = Dimens.dpToPx(50.0F);
        // The load is tied to the application instance rather than to the dialog, so it is not
        // cancelled when the dialog is dismissed.
        Glide.with(DreamApp.instance)
                .asBitmap()
                .load(imageUrl)
                .apply(RequestOptions.centerInsideTransform())
                .into(new ShareDialog$1(dialog, SIZE, SIZE, isSession));
    }

    public final void shareWithThumbnail(Bitmap bitmap,boolean isSession){
        if (isSession) {
            WeChatShare.shareToWeChat(context, link, title, description, bitmap, SendMessageToWX.Req.WXSceneSession);
        } else {
            // The timeline share folds the description into the title, so "T" and "D" give T, a
            // newline, then D, and the description is still sent separately.
            String shareTitle = title;
            if (!ToastUtils.isEmpty(description)) {
                shareTitle += ("\n" + description);
            }
            WeChatShare.shareToWeChat(context, link, shareTitle, description, bitmap, SendMessageToWX.Req.WXSceneTimeline);
        }
    }

    /**
     * 分享方式项
     */
    public static final class ShareItem {
        /**
         * 1 for the chat item and 2 for the timeline item, as set in the static items.
         */
        public final int type; // 分享方式代码
        public final int iconRes;
        public final String label;

        public ShareItem(int type, int iconRes, String label) {
            this.type = type;
            this.iconRes = iconRes;
            this.label = label;
        }
    }

    /**
     * Adds the two WeChat items to the dialog's shareItems when constructed, then binds each
     * item's icon and label by position.
     */
    public final class ShareAdapter extends RecyclerView.Adapter {
        public ShareAdapter() {
            shareItems.add(wechatItem);
            shareItems.add(friendCircleItem);
        }

        @Override
        public final int getItemCount() {
            return shareItems.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareViewHolder vh = (ShareViewHolder) holder;
            ShareItem item = shareItems.get(position);
            vh.iconView.setImageResource(item.iconRes);
            vh.nameView.setText(item.label);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView attaches item views itself.
            return new ShareViewHolder(inflater.inflate(R.layout.dialog_share_item, parent, false));
        }
    }

    /**
     * 分享方式项 ViewHolder
     */
    public final class ShareViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public final ImageView iconView;
        public final TextView nameView;
        /**
         * Same instance as the enclosing ShareDialog.
         */
        public final ShareDialog dialog = ShareDialog.this;

        public ShareViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            // Clicks on each item go to ActionClickListener with code 5 and this holder, which
            // carries the dialog and, through it, the item list.
            itemView.setOnClickListener(new ActionClickListener(5,this));
        }

    }
}
