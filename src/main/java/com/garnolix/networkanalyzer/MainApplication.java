/*
 * Application class that adds nothing to the base application class it extends.
 */
package com.garnolix.networkanalyzer;

import com.garnolix.networkanalyzer.injection.BaseApplication;

public class MainApplication extends BaseApplication {}
