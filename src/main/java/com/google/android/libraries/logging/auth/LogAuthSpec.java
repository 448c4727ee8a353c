package com.google.android.libraries.logging.auth;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/** Defines how to authorize a log request. */
public final class LogAuthSpec {

  /** The type of authorization for the log request. */
  public enum AuthType {

    /** The log request is associated with a user, identified by a required id. */
    USER,

    /** The log request is associated with a pseudonymous owner, optionally identified by an id. */
    PSEUDONYMOUS,

    /** The log request carries no identifying id. */
    ANONYMOUS,

    /** The log request should be dropped. */
    DROP,
  }

  private final AuthType type;
  /**
   * Never null for USER, always null for ANONYMOUS and DROP, and either for PSEUDONYMOUS.
   */
  @Nullable private final String id;

  /** Creates a LogAuthSpec which uses USER as {@code type}, with {@code id} as the identifier. */
  public static LogAuthSpec user(String id) {
    // Throws NullPointerException on a null id, so a USER spec always carries an id.
    Preconditions.checkNotNull(id);
    return new LogAuthSpec(AuthType.USER, id);
  }

  /** Creates a LogAuthSpec with PSEUDONYMOUS as {@code type} and no identifier. */
  public static LogAuthSpec pseudonymous() {
    return pseudonymous(null);
  }

  /**
   * Creates a LogAuthSpec which uses PSEUDONYMOUS as {@code type}, with {@code id} as the
   * identifier.
   */
  public static LogAuthSpec pseudonymous(String id) {
    return new LogAuthSpec(AuthType.PSEUDONYMOUS, id);
  }

  /** Creates a LogAuthSpec which uses ANONYMOUS as {@code type}, with no identifier. */
  public static LogAuthSpec anonymous() {
    return new LogAuthSpec(AuthType.ANONYMOUS, null);
  }

  /**
   * Creates a LogAuthSpec which uses DROP as {@code type}. All the streams or events associated
   * with this {@code LogAuthSpec} will be dropped.
   */
  public static LogAuthSpec drop() {
    return new LogAuthSpec(AuthType.DROP, null);
  }

  /**
   * Private, so the factory methods are the only way to pair a type with an id.
   */
  private LogAuthSpec(AuthType type, String id) {
    this.type = type;
    this.id = id;
  }

  /** Returns the authorization type for the log request. */
  public AuthType getType() {
    return type;
  }

  /** Returns the identifier for the owner of the log request. */
  @Nullable
  public String getId() {
    return id;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal specs hash alike. Example: anonymous() hashes
    // to 1 and drop() to 3, the ordinals, since their id adds 0.
    return type.ordinal() + (id == null ? 0 : id.hashCode()) * 31;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof LogAuthSpec) {
      LogAuthSpec that = (LogAuthSpec) other;
      // Comparing ordinals gives the same result as comparing the enum constants.
      return that.type.ordinal() == this.type.ordinal() && Objects.equal(that.id, this.id);
    } else {
      return false;
    }
  }
}
