/*
 * Adds no fields to BaseEntity; it only gives this response its own type.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class EditFollowResponse extends BaseEntity implements Serializable {
}
