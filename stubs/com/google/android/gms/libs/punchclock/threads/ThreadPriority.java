// Stand-in for Play services' ThreadPriority (com.google.android.gms.libs.punchclock.threads): the
// priority of a pool's threads.
package com.google.android.gms.libs.punchclock.threads;

import android.os.Process;

public enum ThreadPriority {
  HIGH_SPEED(Process.THREAD_PRIORITY_DEFAULT);

  final int androidPriority;

  ThreadPriority(int androidPriority) {
    this.androidPriority = androidPriority;
  }
}
