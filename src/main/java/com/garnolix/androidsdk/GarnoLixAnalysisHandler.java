package com.garnolix.androidsdk;

/**
 * Progress and outcome of an analysis, called on the main thread.
 */
public interface GarnoLixAnalysisHandler {
    void onAnalysisStarted();

    void onAnalysisProgress(float progress, int completedSteps);

    void onAnalysisComplete();

    /**
     * Everything the analysis measured has reached the backend.
     */
    void onDataPersisted();

    void onErrorInvalidApiKey();

    void onErrorNoInternetConnection();

    void onErrorAnalysisAlreadyRunning();

    void onErrorNoWifi();

    void onWarningBatterySaverOn();

    /**
     * @return true when the app handles it and the analysis stops; false to go on without it
     */
    boolean onMissingLocationPermission();

    /**
     * @return true when the app handles it and the analysis stops; false to go on without it
     */
    boolean onLocationServicesDisabled();
}
