/*
 * A visitor login plugin; MARPlatform loads its class by name.
 */
package com.torlavio.sdk;

public interface IVisitor {

    void visitorLogin();
}
