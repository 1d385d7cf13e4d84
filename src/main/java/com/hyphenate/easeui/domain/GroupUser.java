/*
 * Empty serializable type with no fields or methods.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

public class GroupUser implements Serializable {
}
