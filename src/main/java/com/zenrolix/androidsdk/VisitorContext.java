package com.zenrolix.androidsdk;

/**
 * Visitor context of the deprecated overloads; its value is no longer used.
 */
@Deprecated
public class VisitorContext {
}
