/*
 * A callback that is handed the mail and phone registration status.
 */
package com.company.lib_core;

import com.company.lib_core.bean.MailRegisterStatusInfo;

public interface ISwitchCallback {
    void call(MailRegisterStatusInfo info);
}
