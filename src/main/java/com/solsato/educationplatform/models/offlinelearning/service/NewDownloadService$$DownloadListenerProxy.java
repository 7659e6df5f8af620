/*
 * Relays each Aria download callback (start, running, stop, complete, fail, cancel) to the
 * matching handle method of the NewDownloadService held in obj. The callbacks only work after
 * setListener has stored a service there.
 */
package com.solsato.educationplatform.models.offlinelearning.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 将各下载状态回调转发给NewDownloadService对应的方法。
 */
public final class NewDownloadService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private NewDownloadService obj;

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.handleCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.handleComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.handleFail(task, e);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.handleRunning(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.handleStart(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.handleStop(task);
  }

  /**
   * Casts the registered object to NewDownloadService, so any other listener type throws
   * ClassCastException here.
   */
  @Override
  public void setListener(Object obj) {
    this.obj =  ((NewDownloadService) obj);
  }
}
