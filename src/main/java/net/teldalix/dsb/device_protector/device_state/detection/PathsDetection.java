/*
 * Detector with a fully native check; the constructor passes the context and path information to
 * the base class, whose runDetectionChain invokes this override.
 */
package net.teldalix.dsb.device_protector.device_state.detection;

import android.content.Context;

import net.teldalix.dsb.device_protector.device_state.entities.PathsDetectionInformation;

public class PathsDetection extends AbstractDeviceStateDetection {

  public PathsDetection(Context context, PathsDetectionInformation information) {
    super(context, information);
  }

  @Override
  public native boolean executeDetection();
}
