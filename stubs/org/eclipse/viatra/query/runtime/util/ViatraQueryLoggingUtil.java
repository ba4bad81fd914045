/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.util;

import org.apache.log4j.Logger;

public class ViatraQueryLoggingUtil {
  public static Logger getLogger(final Class<?> clazz) {
    return Logger.getLogger(clazz);
  }
}
