// Stand-in for the VivaLab remote-config SDK (told whether a fetch brought new values).
package com.vivalab.remote.config;

public interface FetchCompleteListener {
    void onFetchComplete(boolean success);
}
