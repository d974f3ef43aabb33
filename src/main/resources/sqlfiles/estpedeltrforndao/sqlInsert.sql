INSERT INTO EST_PED_ELTR_FORN (CD_EMP, CD_PED_SOL, CD_FORN, ORD_ENV, STS_FORN, ENV_PHLINK, COMPRA_OL)
VALUES (:cdEmp, :cdPedSol, :cdForn, :ordEnv, :stsForn, :envPhlink, :compraOl)
