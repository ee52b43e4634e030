/*
 * Holds a labelled lambda that takes a Boolean show flag and has an empty body.
 */
package com.telmeno.baselibrary.base.activity

private val launchHttpCallback = httpLoading@{ show: Boolean ->

    }
