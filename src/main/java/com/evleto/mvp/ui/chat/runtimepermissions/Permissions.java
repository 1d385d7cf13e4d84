package com.evleto.mvp.ui.chat.runtimepermissions;

/**
 * Determine the success / failure of a permission(s) request.
 */

enum Permissions {
    /**
     * NOT_FOUND is a third outcome, kept apart from DENIED.
     */
    GRANTED, DENIED, NOT_FOUND;
}
