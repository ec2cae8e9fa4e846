package adflow

/** The page or view that an ad flow ([AdFlowBase]) works for; its kinds add what they hear. */
interface AdBase
