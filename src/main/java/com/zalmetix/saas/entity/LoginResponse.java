/*
 * Wraps the login result, whose payload is a single UserInfoBean reached through getData; it is
 * null when the response has no data.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class LoginResponse extends BaseEntity implements Serializable {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}
