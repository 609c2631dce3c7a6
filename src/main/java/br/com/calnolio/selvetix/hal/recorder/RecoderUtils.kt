package br.com.calnolio.selvetix.hal.recorder

import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.Cmd
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.CmdObject
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.Res
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.ResObject

import com.google.gson.Gson

import org.slf4j.Logger

fun Logger.logCommand(gson: Gson, timer: TimerMockRecorder, cmd: Cmd) {
    info(gson.toJson(CmdObject(cmd)))
    // starts timing from the moment the command is logged
    timer.registerBegin()
}

fun Logger.logResult(gson: Gson, timer: TimerMockRecorder, res: Res) {
    info(gson.toJson(ResObject(res)))
    // starts timing from the moment the result is logged
    timer.registerBegin()
}

fun Logger.registerMockResult(
    gson: Gson,
    timer: TimerMockRecorder,
    cmd: Cmd,
    func: () -> PinpadResult) : PinpadResult {

    // logCommand resets begin, so the delay logged below covers only the run time of func.
    logCommand(gson, timer, cmd)

    val result = func()

    timer.logDelay()

    // Logging the result resets begin again, so a later logDelay counts from here unless
    // registerBegin runs first.
    logResult(gson, timer, result.toRes())

    return result
}

fun Logger.registerMockReturn(
    gson: Gson,
    timer: TimerMockRecorder,
    cmd: Cmd,
    func: () -> Int) : Int {

    logCommand(gson, timer, cmd)

    val result = func()

    timer.logDelay()

    logResult(gson, timer, result.toRes(cmd))

    return result
}

/**
 * Converts this [PinpadResult] to a [Res] with its command, output and result code.
 */
fun PinpadResult.toRes() = Res(
    command = this.command,
    output = this.output,
    resultCode = this.resultCode
)

/**
 * Only the command and the return code are set; data is left to the Res default.
 */
fun Int.toRes(cmd: Cmd) = Res(command = cmd.command, resultCode = this)

/*
 * The same helpers with the logger (or result) passed as the first argument, as the recorders call
 * them.
 */
@JvmName("logResultWith")
fun logResult(logger: Logger, gson: Gson, timer: TimerMockRecorder, res: Res) = logger.logResult(gson, timer, res)

@JvmName("registerMockResultWith")
fun registerMockResult(logger: Logger, gson: Gson, timer: TimerMockRecorder, cmd: Cmd, func: () -> PinpadResult) =
    logger.registerMockResult(gson, timer, cmd, func)

@JvmName("registerMockReturnWith")
fun registerMockReturn(logger: Logger, gson: Gson, timer: TimerMockRecorder, cmd: Cmd, func: () -> Int) =
    logger.registerMockReturn(gson, timer, cmd, func)

@JvmName("toResOf")
fun toRes(pinpadResult: PinpadResult) = pinpadResult.toRes()
