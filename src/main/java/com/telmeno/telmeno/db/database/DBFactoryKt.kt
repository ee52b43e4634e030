package com.telmeno.telmeno.db.database

/**
 * Must equal the highest AutoMigration "to" value in DBFactory, now 4.
 */
const val roomDBVersion = fixRoomDBVersion

const val fixRoomDBVersion = 4
