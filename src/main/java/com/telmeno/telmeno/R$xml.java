/*
 * Holds resource ids for the app's XML resource files, for use wherever an R.xml id is expected.
 */
package com.telmeno.telmeno;

public final class R$xml {
	public static int automotive_app_desc = 2132213760;
	public static int backup_rules = 2132213761;
	public static int data_extraction_rules = 2132213762;
	public static int file_paths = 2132213763;
	public static int network_security_config = 2132213765;

	private R$xml() {
	}
}
