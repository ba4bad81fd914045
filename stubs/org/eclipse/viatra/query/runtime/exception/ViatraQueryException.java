/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.exception;

/**
 * A query could not be loaded, initialized or evaluated.
 */
public class ViatraQueryException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public ViatraQueryException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
