/*
 * Encodes a BuildIdInfo as three named fields, arch, libraryName and buildId, into an
 * ObjectEncoderContext. The shared INSTANCE and the static field descriptors are reused on every
 * call.
 */
package com.elralor.sdk;

import java.io.IOException;

public final class BuildIdEncoder implements ObjectEncoder {
  public static final BuildIdEncoder INSTANCE = new BuildIdEncoder();

  public static final FieldDescriptor ARCH_KEY = FieldDescriptor.of("arch");
  public static final FieldDescriptor LIBRARY_NAME_KEY = FieldDescriptor.of("libraryName");
  public static final FieldDescriptor BUILD_ID_KEY = FieldDescriptor.of("buildId");

  @Override
  public final void encode(Object value, Object encoderContext)
      throws IOException {
    BuildIdInfo buildIdInfo = (BuildIdInfo) value;
    ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
    // Only BuildIdInfoData values can be encoded; any other BuildIdInfo type makes this cast throw
    // ClassCastException.
    BuildIdInfoData buildIdData = (BuildIdInfoData) buildIdInfo;
    // Fields are added in this order: arch, libraryName, buildId.
    context.add(ARCH_KEY, buildIdData.arch);
    context.add(LIBRARY_NAME_KEY, buildIdData.libraryName);
    context.add(BUILD_ID_KEY, buildIdData.buildId);
  }
}
