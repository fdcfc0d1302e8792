/*
 * Turns a saved editor project file into an output video without a preview. After init stores the
 * context, compose reads the project JSON and maps its config onto an AliyunVideoParam. It then
 * builds a ComposeEditor, wires that editor's paster render back to this object and starts
 * composing into the output path. When the paster render asks to restore pasters, the
 * onPasterResumeAndSave listener rebuilds each saved track as an effect at the compose size and
 * records the new id with the editor. The pause, resume and cancel calls and release all act on
 * the editor that compose created.
 */
package com.aliyun.svideosdk.editor.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.Visible;
import com.aliyun.common.utils.Size;
import com.aliyun.svideosdk.common.AliyunCaption;
import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectCaption;
import com.aliyun.svideosdk.common.struct.effect.EffectImage;
import com.aliyun.svideosdk.common.struct.effect.EffectPaster;
import com.aliyun.svideosdk.common.struct.effect.EffectText;
import com.aliyun.svideosdk.common.struct.effect.TrackEffect;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.project.AliyunEditorProject;
import com.aliyun.svideosdk.common.struct.project.CaptionTrack;
import com.aliyun.svideosdk.common.struct.project.GifPasterTrack;
import com.aliyun.svideosdk.common.struct.project.PasterTrack;
import com.aliyun.svideosdk.common.struct.project.PhotoPasterTrack;
import com.aliyun.svideosdk.common.struct.project.ProjectUtil;
import com.aliyun.svideosdk.common.struct.project.RollCaptionTrack;
import com.aliyun.svideosdk.common.struct.project.SubTitleTrack;
import com.aliyun.svideosdk.common.struct.project.json.ProjectJSONSupportImpl;
import com.aliyun.svideosdk.editor.AliyunIBaseCompose;
import com.aliyun.svideosdk.editor.AliyunIComposeCallBack;
import com.aliyun.svideosdk.editor.AliyunIRenderCallback;
import com.aliyun.svideosdk.editor.AliyunPasterRender;
import com.aliyun.svideosdk.editor.AliyunRollCaptionComposer;
import com.aliyun.svideosdk.editor.EditorCallBack;
import com.aliyun.svideosdk.editor.OnPasterResumeAndSave;
import com.aliyun.svideosdk.editor.PacketCallBack;
import com.aliyun.svideosdk.editor.ProcessMode;
import com.aliyun.svideosdk.editor.e.RollCaptionComposerImpl;
import com.aliyun.svideosdk.editor.impl.text.TextBitmap;
import com.aliyun.svideosdk.editor.impl.text.TextBitmapGenerator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 基于合成类
 */
@Visible
public class AliyunBaseCompose implements AliyunIBaseCompose {

    /**
     * Held statically, so the context given to init by any instance is the one every instance uses
     * in compose; compose dereferences it, so init must run first.
     */
    private static WeakReference<Context> contextWeakReference;
    /**
     * Created by compose and null until then, which is what pauseCompose, resumeCompose,
     * cancelCompose and release check for.
     */
    private ComposeEditor mAliyunEditor;
    private AliyunPasterRender mPasterRender;
    private AliyunIRenderCallback mRenderCallback;
    /**
     * Compose-time size in pixels, the output size times the project scale; the paster restore
     * listener reads it to lay tracks out.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Passed to the editor inside compose, so a value set after compose has started is not handed
     * on by this class.
     */
    private PacketCallBack packetCallBack;


    /**
     * Bridges editor events to mRenderCallback; events with no counterpart on the render callback,
     * such as progress, errors and end, are ignored here.
     */
    private final EditorCallBack mEditorCallback = new EditorCallBack() {
        @Override
        public void onDataReady() {

        }

        @Override
        public int onTextureRender(int textureId, int textureWidth, int textureHeight,
                                   long extra) {
            // Without a registered callback the incoming texture id is returned as is, so the
            // unmodified frame is used.
            if (mRenderCallback != null) {
                textureId = mRenderCallback.onTextureRender(textureId, textureWidth, textureHeight,
                        extra);
            }
            return textureId;
        }

        @Override
        public int onCustomRender(int textureId, int textureWidth, int textureHeight,
                                  long extra) {
            // Same pass-through rule as onTextureRender: the callback may return a different
            // texture id to replace the frame.
            if (mRenderCallback != null) {
                textureId = mRenderCallback.onCustomRender(textureId, textureWidth, textureHeight,
                        extra);
            }
            return textureId;
        }

        @Override
        public void onRenderSetup() {
            if (mRenderCallback != null) {
                mRenderCallback.onRenderSetup();
            }
        }

        @Override
        public void onPlayProgress(long time, long duration) {

        }

        @Override
        public void onError(int errorCode) {

        }

        @Override
        public void onRenderDestroy() {
            if (mRenderCallback != null) {
                mRenderCallback.onRenderDestroy();
            }
        }


        @Override
        public void onEnd(int state) {

        }
    };
    /**
     * Registered on the paster render in compose; rebuilds the project's saved pasters as live
     * effects and re-links each track to its new effect id.
     */
    private final OnPasterResumeAndSave onPasterResumeAndSave = new OnPasterResumeAndSave() {
        // One helper shared across calls; its size is reset from mWidth and mHeight at the start
        // of each restore.
        PasterLayoutHelper layoutHelper = new PasterLayoutHelper();

        @Override
        public void onPasterResume(List<PasterTrack> pasterTracks) {
            layoutHelper.setSize(mWidth, mHeight);
            // Tracks are dispatched by type; a track whose type has no branch below is left
            // untouched and gets no id.
            for (PasterTrack track : pasterTracks) {
                if (track.getType() == PasterTrack.Type.photo) {
                    PhotoPasterTrack photoPasterTrack = (PhotoPasterTrack) track;
                    EffectImage effectImage = new EffectImage(
                            photoPasterTrack.getSource());
                    // Photo pasters are positioned by ratios copied straight from the track rather
                    // than through the layout helper.
                    effectImage.setXRadio(photoPasterTrack.getX());
                    effectImage.setYRatio(photoPasterTrack.getY());
                    effectImage.setWidthRatio(
                            photoPasterTrack.getWidth());
                    effectImage.setHeightRatio(
                            photoPasterTrack.getHeight());
                    effectImage.setRotation(photoPasterTrack.getRotation());
                    // Timeline bounds are multiplied by 1000 and truncated, so a track from 1.5 to
                    // 4.25 becomes 1500 to 4250.
                    TrackEffect effect = new TrackEffect(
                            (long) (photoPasterTrack.getTimelineIn() * 1000),
                            (long) (photoPasterTrack.getTimelineOut() * 1000),
                            effectImage);

                    // The id returned by the editor replaces the track's id before saving, so the
                    // saved track refers to this effect.
                    int trackEffectId = mAliyunEditor.addTrackEffect(effect);
                    photoPasterTrack.setId(trackEffectId);
                    mAliyunEditor.saveTrack(photoPasterTrack);
                } else if (track.getType() == PasterTrack.Type.roll_captions) {
                    RollCaptionTrack rollCaptionTrack
                            = (RollCaptionTrack) track;
                    // Roll captions get a composer and the track is handed to it only when the
                    // composer is a RollCaptionComposerImpl; this branch sets no id and saves
                    // nothing.
                    AliyunRollCaptionComposer captionComposer = mAliyunEditor.createRollCaptionComposer();
                    if (captionComposer instanceof RollCaptionComposerImpl) {
                        ((RollCaptionComposerImpl) captionComposer)
                                .setRollCaptionTrack(rollCaptionTrack);
                    }
                }else {
                    if (track.getType() == PasterTrack.Type.gif) {
                        GifPasterTrack gifPasterTrack = (GifPasterTrack) track;
                        EffectPaster paster = new EffectPaster(
                                gifPasterTrack.getSource());
                        layoutHelper.applyTrack(paster, gifPasterTrack);
                        mPasterRender.addEffectPaster(paster);
                        // Gif pasters take their id from the view the paster render assigned when
                        // adding them.
                        track.setId(paster.getViewId());
                        mAliyunEditor.saveTrack(track);
                    } else {
                        if (track.getType() == PasterTrack.Type.subtitle
                                || track.getType() == PasterTrack.Type.bubble_caption) {
                            SubTitleTrack pasterTrack = (SubTitleTrack) track;
                            EffectText paster;
                            // Subtitle tracks build a plain EffectText from the font and bubble
                            // captions an EffectCaption from the source; both then get the same
                            // layout steps.
                            if (track.getType() == PasterTrack.Type.subtitle) {
                                paster = new EffectText(pasterTrack.getFont());
                            } else {
                                paster = new EffectCaption(pasterTrack.getSource());
                            }
                            layoutHelper.applyTrack(paster, pasterTrack);
                            layoutHelper.applySubTitleTrack(paster, pasterTrack);
                            //生成 Paster
                            Bitmap bitmap = null;
                            // A previously rendered text bitmap is reused only when its path is
                            // non-empty and passes the file check; a failed decode leaves bitmap
                            // null and falls through to regeneration.
                            if (!TextUtils.isEmpty(paster.textBmpPath)
                                    && androidx.activity.m_2.x(paster.textBmpPath)) {
                                bitmap = BitmapFactory.decodeFile(paster.textBmpPath);
                            }

                            paster.needSaveBmp = false;
                            // With no usable stored bitmap, the text is redrawn from the paster's
                            // own settings, and the generator rather than a bitmap is handed to
                            // the paster render.
                            if (bitmap == null) {
                                TextBitmapGenerator textBitmapGenerator
                                        = new TextBitmapGenerator();
                                TextBitmap textBitmap = TextBitmap.fromEffectText(paster);
                                textBitmapGenerator.updateTextBitmap(textBitmap);
                                if (paster instanceof EffectCaption) {
                                    mPasterRender
                                            .addCaptionPaster(textBitmapGenerator,
                                                    (EffectCaption) paster);
                                } else {
                                    mPasterRender.addSubtitle(textBitmapGenerator, paster);
                                }
                            } else {
                                if (paster instanceof EffectCaption) {
                                    mPasterRender.addCaptionPaster(bitmap, (EffectCaption) paster);
                                } else {
                                    mPasterRender.addSubtitle(bitmap, paster);
                                }
                            }
                            pasterTrack.setId(paster.getViewId());
                            mAliyunEditor.saveTrack(pasterTrack);
                        } else if (track.getType() == PasterTrack.Type.caption) {
                            // Caption tracks become AliyunCaption objects whose id is copied to
                            // the track; unlike the other saved branches, this one does not call
                            // saveTrack.
                            CaptionTrack pasterTrack = (CaptionTrack) track;
                            AliyunCaption caption = pasterTrack.toCaption();
                            mPasterRender.addCaption(caption);
                            pasterTrack.setId(caption.getId());
                        }
                    }
                }
            }
        }
    };

    @Override
    public int init(Context context) {
        // Only records the context and always returns 0.
        contextWeakReference = new WeakReference<>(context);
        return 0;
    }

    /**
     * Returns 0 once composing has been started, -20011020 when the project file cannot be read,
     * or -20011021 when the editor fails to initialise; later progress and results reach the
     * caller through callBack.
     */
    @Override
    public int compose(String projectJsonPath,String outputPath, final AliyunIComposeCallBack callBack) {
        int ret = 0;
        final File projectFile = new File(projectJsonPath);
        final AliyunEditorProject project = ProjectUtil.readProject(projectFile,
                new ProjectJSONSupportImpl());
        if(project == null){
            return -20011020;
        }
        AliyunVideoParam aliyunVideoParam = new AliyunVideoParam();
        aliyunVideoParam.setScaleMode(VideoDisplayMode.valueOf(project.getConfig().getDisplayMode()));
        // The stored quality is used as an index into VideoQuality's values, so a value outside
        // the enum's range throws instead of yielding an error code.
        aliyunVideoParam.setVideoQuality(VideoQuality.values()[project.getConfig().getVideoQuality()]);
        aliyunVideoParam.setBitrate(project.getConfig().getBitrate());
        aliyunVideoParam.setFrameRate(project.getConfig().getFps());
        aliyunVideoParam.setGop(project.getConfig().getGop());
        aliyunVideoParam.setCrf(project.getConfig().getCrf());
        aliyunVideoParam.setVideoCodec(VideoCodecs.getInstanceByValue(project.getConfig().getVideoCodec()));
        aliyunVideoParam.setScaleRate(project.getConfig().getScale());
        aliyunVideoParam.setAudioChannel(AliyunVideoParam.AudioChannel.getTypeByValue(project.getConfig().getAudioChannel()));
        aliyunVideoParam.setAudioSampleRate(AliyunVideoParam.AudioSampleRate.getTypeByValue(project.getConfig()
                .getAudioSampleRate()));
        // Each compose builds a new editor and replaces the previous reference.
        mAliyunEditor = new ComposeEditor(Uri.fromFile(projectFile), mEditorCallback);
        // The product is truncated toward zero: an output width of 721 at scale 0.5 gives 360.
        mWidth = (int) (project.getConfig().getOutputWidth() * project.getConfig().getScale());
        mHeight = (int) (project.getConfig().getOutputHeight() * project.getConfig().getScale());
        mPasterRender = mAliyunEditor.getPasterRender();
        // The restore listener reads mWidth and mHeight, so they are computed just above before it
        // is registered and the display size is set.
        mPasterRender.setOnPasterResumeAndSave(onPasterResumeAndSave);
        mPasterRender.setDisplaySize(mWidth, mHeight);
        mAliyunEditor.setProcessMode(ProcessMode.PROCESS_MODE_COMPOSE);
        mAliyunEditor.setVideoParam(aliyunVideoParam);
        mAliyunEditor.setOutputPath(outputPath);
        mAliyunEditor.setPacketCallBack(packetCallBack);
        // The editor size is derived from the stored context, and init is then called with null as
        // its first argument.
        final Size editorSize = mAliyunEditor.getEditorSize(contextWeakReference.get());
        if (mAliyunEditor.init(null, contextWeakReference.get(), editorSize.getWidth(),
                editorSize.getHeight()) != 0) {
            ret = -20011021;
            return ret;
        }
        // The video params and output path set on the editor above are also passed again to this
        // call.
        mAliyunEditor.compose(aliyunVideoParam, outputPath,callBack);
        return ret;
    }

    @Override
    public int pauseCompose() {
        // -20011018 means compose has never created an editor; resumeCompose uses the same code.
        if (null == mAliyunEditor) {
            Log.d("AliYunLog", "Not initialize AliyunBaseCompose");
            return -20011018;
        }
        // A non-zero editor result is logged and passed back unchanged.
        int ret = mAliyunEditor.pause();
        if (ret != 0) {
            Log.d("AliYunLog", "pauseCompose failed!");
            return ret;
        }
        return 0;
    }

    @Override
    public int cancelCompose() {
        // Cancel uses its own not-initialised code, -20011023.
        if (null == mAliyunEditor) {
            Log.d("AliYunLog", "Not initialize AliyunBaseCompose");
            return -20011023;
        }
        int ret = mAliyunEditor.cancelCompose();
        if (ret != 0) {
            Log.d("AliYunLog", "cancelCompose failed!");
            return ret;
        }
        return 0;
    }

    @Override
    public int resumeCompose() {
        if (null == mAliyunEditor) {
            Log.d("AliYunLog", "Not initialize AliyunBaseCompose");
            return -20011018;
        }
        int ret = mAliyunEditor.resume();
        if (ret != 0) {
            Log.d("AliYunLog", "resumeCompose failed!");
            return ret;
        }
        return 0;
    }


    @Override
    public void setRenderCallback(AliyunIRenderCallback callback) {

        // The callback is asked only once, here, whether it wants render callbacks, and the answer
        // is stored on the editor callback, so a later change in that answer is not seen.
        mRenderCallback = callback;
        mEditorCallback.mNeedRenderCallback = callback.needRenderCallback();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Before compose there is no editor to destroy, so this only logs.
        if (null == mAliyunEditor) {
            Log.d("AliYunLog", "Not initialize AliyunBaseCompose");
            return;
        }
        // The packet callback is dropped before the editor is destroyed.
        packetCallBack = null;
        mAliyunEditor.onDestroy();
    }

    /**
     * 设置解封packet回调
     */
    public void setPacketCallBack(PacketCallBack callBack) {
        // Takes effect on the next compose call, which hands the current value to the editor.
        packetCallBack = callBack;
    }
}
