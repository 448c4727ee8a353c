// Stand-in for Cronet's experimental engine: keeps the request-finished listeners and hands each
// finished request to them on their executors. No network stack is rebuilt: a request is
// reported finished through reportRequestFinished.
package org.chromium.net;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExperimentalCronetEngine extends CronetEngine {
  private final List<RequestFinishedInfo.Listener> listeners = new CopyOnWriteArrayList<>();

  public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
    listeners.add(listener);
  }

  public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
    listeners.remove(listener);
  }

  public void reportRequestFinished(RequestFinishedInfo info) {
    for (RequestFinishedInfo.Listener listener : listeners) {
      listener.getExecutor().execute(() -> listener.onRequestFinished(info));
    }
  }
}
