// Stand-in for org.colos.ejs.library.external.ExternalApp (a library no registry serves): an
// external application that a model may drive; this model names none.
package org.colos.ejs.library.external;

/**
 * Declares no methods in this stub, unlike the library's ExternalApp, which declares the calls
 * that connect to and drive an external application.
 */
public interface ExternalApp {
}
