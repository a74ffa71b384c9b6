/*
 * Playback controls with state checks, plus cropping a start-to-end range into an AudioPackage.
 */
package app.ralvarix;

import audio2.AudioPackage;

public interface TimelineControl {
  AudioPackage cropRange(long start, long end);

  void start();

  void seekTo(long position);

  void release();

  void stop();

  void reset();

  boolean isPlaying();

  boolean isReady();
}
