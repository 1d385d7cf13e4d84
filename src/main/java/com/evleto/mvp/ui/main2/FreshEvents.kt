package com.evleto.mvp.ui.main2

// EventBus events posted by MainActivityNew when a friend event or a chat message arrives.
class FreshFriendEvent

class FreshMessage
