/*
 * Mutable request data; create fills gamer and guest in place from its arguments and its current
 * fields.
 */
package com.elvator.chat.sdk.bean

data class CusRequestBean(
    var head: String? = null,
    var name: String? = null,
    var type: String,
    var service_id: String? = null,
    var gamer: GamerBean? = null,
    var guest: GuestBean? = null,
    var channel_id: String? = null,
    var session_id: String? = null,
    var app_code: String? = null
) {

    /**
     * Set service_id first, since it is read here into GamerBean; this returns the same instance,
     * not a copy.
     */
    fun create(web_id: String?, u_name: String?, u_head: String?, guest_name: String?): CusRequestBean {
        gamer = GamerBean(web_id,u_name, u_head, service_id)
        guest = GuestBean(session_id = guest_name)
        return this
    }

}
