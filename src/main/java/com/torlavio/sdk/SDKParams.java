/*
 * String map of SDK settings, filled by MARSDK.init from properties.
 */
package com.torlavio.sdk;

import java.util.HashMap;

public class SDKParams extends HashMap<String, String> {
}
