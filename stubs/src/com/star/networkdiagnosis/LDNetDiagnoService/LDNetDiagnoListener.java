// Stand-in for the publisher's network-diagnosis library (not served): the listener of a trace, which
// ThirdDiagnose hands in as a proxy. Each step's line, then the whole log.
package com.star.networkdiagnosis.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void OnNetDiagnoUpdated(String line);

    void OnNetDiagnoFinished(String log);
}
