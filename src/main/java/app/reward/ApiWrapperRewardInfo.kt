package app.reward

/**
 * The reward facts that a reward ad network's server-side check hands the flow; the flow only logs
 * that they came, so no fields are read.
 */
class ApiWrapperRewardInfo
