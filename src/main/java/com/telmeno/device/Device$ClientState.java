package com.telmeno.device;

/**
 * Client lifecycle states, from unknown through connection teardown.
 */
public enum Device$ClientState {
  Unknown, Unavailable, NotReady, Ready, Scanning, Connecting, Connected, Disconnecting
}
