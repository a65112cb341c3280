package cn.ixnolia.sscore.module_im.im.fragment

/** The system messages' read state changed. */
class SystemMsgRedStatus
