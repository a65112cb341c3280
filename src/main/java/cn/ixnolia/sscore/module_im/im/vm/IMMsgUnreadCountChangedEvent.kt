/*
 * Carries one unread IM message count, fixed when the event is built.
 */
package cn.ixnolia.sscore.module_im.im.vm

class IMMsgUnreadCountChangedEvent(val unreadCount: Int)
