/*
 * Declares an empty PublishWarningPop class with no members.
 */
package com.evleto.mvp.ui.popup

class PublishWarningPop
