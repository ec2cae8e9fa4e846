package abtestapi

/**
 * What an AB test request tells the server about the user: the app channel, the user id (empty
 * when no one is signed in), the user type and the version field.
 */
interface AbTestParams {
    val channel: String
    val userId: String?
    val userType: String
    val version: String
}
