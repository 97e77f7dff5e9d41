/*
 * Paging parameters that send an id cursor and a page size in one map.
 */
package com.lanvovia.network

class InboxParams(lastId: String, pageSize: Int) : Params() {
    init {
        map = mapOf("last_id" to lastId, "page_size" to pageSize)
    }
}
