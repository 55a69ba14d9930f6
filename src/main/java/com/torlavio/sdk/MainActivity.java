/*
 * Launch activity that takes its behaviour unchanged from MARLayaActivity.
 */
package com.torlavio.sdk;

public class MainActivity extends MARLayaActivity {
}
