/*
 * Single-method callback interface that receives a Boolean muted flag.
 */
package com.zenrolix

interface MuteListener {
    fun onMuteChanged(muted: Boolean)
}
