/*
 * Schema version read by DBFactory's @Database annotation, which needs this compile-time constant.
 */
package com.telmeno.telmeno.db.database

const val fixRoomDBVersion = 4

const val roomDBVersion = fixRoomDBVersion
