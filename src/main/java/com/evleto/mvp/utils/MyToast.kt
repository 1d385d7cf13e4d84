package com.evleto.mvp.utils

// ToastUtils' MyToast is the chat module's toast.
typealias MyToast = com.hyphenate.easeui.ui.MyToast
