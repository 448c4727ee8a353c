// Stand-in for the MDI sync library's logger interface: logs one event with its extension.
package com.google.android.libraries.mdi.sync.common.logging;

import com.google.android.libraries.mdi.sync.ComponentsLogsExtension;
import com.google.android.libraries.mdi.sync.EventCode;

public interface Logger {

  void log(
      EventCode eventCode,
      ComponentsLogsExtension.MdiSyncComponentsLogsExtension mdiSyncComponentsLogsExtension);
}
