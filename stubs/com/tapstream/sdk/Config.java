// Stand-in for the Tapstream SDK's Config: install-tracking settings (the app sets none).
package com.tapstream.sdk;

public class Config {
}
