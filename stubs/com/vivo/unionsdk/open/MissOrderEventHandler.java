package com.vivo.unionsdk.open;

import java.util.List;

/**
 * Stand-in for vivo's union SDK (no registry serves it): its callback, on the main thread.
 */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
