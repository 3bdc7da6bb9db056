/*
 * Stand-in for the Tencent IM UI kit's session click listener (IM is not rebuilt): told which
 * conversation row of a SessionPanel was tapped.
 */
package com.tencent.qcloud.uikit.business.session.view.wedgit;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

public interface SessionClickListener {
    void onSessionClick(SessionInfo info);
}
