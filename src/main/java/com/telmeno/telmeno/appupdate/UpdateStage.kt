/*
 * Names the stages an update can be in, starting at IDLE.
 */
package com.telmeno.telmeno.appupdate

enum class UpdateStage { IDLE, DOWNLOADING, VERIFYING, READY, LATEST, FAILED }
