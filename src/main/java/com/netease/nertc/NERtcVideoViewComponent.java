package com.netease.nertc;

import android.content.Context;

import com.netease.lava.nertc.sdk.video.NERtcTextureView;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

/**
 * The video view that a page places. Its view goes into NERtcVideoViewStore in the slot that its
 * props name: userID (absent or empty for the local user) and subStream (main stream by default).
 * It moves when they change and leaves the store when the component is destroyed.
 */
public class NERtcVideoViewComponent extends UniComponent<NERtcTextureView> {
    private String userID = "";
    private boolean subStream;

    public NERtcVideoViewComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData componentData) {
        super(instance, parent, componentData);
    }

    @Override
    protected NERtcTextureView initComponentHostView(Context context) {
        NERtcTextureView view = new NERtcTextureView(context);
        NERtcVideoViewStore.shareInstance().put(view, userID, subStream);
        return view;
    }

    @UniComponentProp(name = "userID")
    public void setUserID(String userID) {
        this.userID = userID == null ? "" : userID;
        place();
    }

    @UniComponentProp(name = "subStream")
    public void setSubStream(boolean subStream) {
        this.subStream = subStream;
        place();
    }

    private void place() {
        if (getHostView() != null) {
            NERtcVideoViewStore.shareInstance().put(getHostView(), userID, subStream);
        }
    }

    @Override
    public void destroy() {
        NERtcVideoViewStore.shareInstance().remove(getHostView());
        super.destroy();
    }
}
