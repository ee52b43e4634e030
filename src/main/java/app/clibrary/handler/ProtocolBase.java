package app.clibrary.handler;

/**
 * The OBD library as CLibraryManager holds it.
 */
public abstract class ProtocolBase {
}
