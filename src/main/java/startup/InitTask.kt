package startup

/** A start-up task under the name that the home screen's tasks (activity/index/tasks) extend. */
abstract class InitTask(name: String?) : StartupTask(name)
