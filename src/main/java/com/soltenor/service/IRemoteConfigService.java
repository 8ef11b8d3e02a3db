package com.soltenor.service;

import lib.base.service.annotation.ImplementedBy;

/**
 * Applies server addresses found in the remote config.
 */
@ImplementedBy("com.soltenor.zaya.zaya.remote.RemoteConfigURLServiceImpl")
public interface IRemoteConfigService {

    void init();
}
